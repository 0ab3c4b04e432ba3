// Stand-in for the hearing test's contact form handler (the URL in pardot_endpoints.json), for runs
// and tests on this machine. It records the query of every form request and answers as a handler
// that took the lead; GET /received lists what was recorded, as JSON.
const http = require('http');

const port = Number(process.env.FORM_PORT || 10100);
const received = [];

http.createServer((request, response) => {
  const url = new URL(request.url, 'http://localhost');
  if (url.pathname === '/received') {
    response.writeHead(200, {'Content-Type': 'application/json'});
    response.end(JSON.stringify(received));
    return;
  }
  received.push(Object.fromEntries(url.searchParams));
  response.writeHead(200, {'Content-Type': 'text/html'});
  response.end("<html><body><script>var form = {'result' : 'success'};</script></body></html>");
}).listen(port, 'localhost');
