// Stand-in for the plan service (PlanService, POST /api/v1/getplan), for runs and tests on this
// machine. It makes a plan from the questionnaire's answers: the more goals answered "Always", the
// more serious the plan; the weekly soundscape goal is the minutes the user wants to invest each
// day, and the plan's soundscape is the preferred sound.
const http = require('http');

const port = Number(process.env.PLAN_PORT || 10200);

function makePlan(request) {
  const questions = (request.questionnaire && request.questionnaire.questions) || [];
  const always = questions.filter(q => q.answer === 'Always').length;
  const type = (always >= 4 ? 'serious' : always >= 2 ? 'regular' : 'casual') + 'A';
  const minutes = request.minutesToInvest > 0 ? request.minutesToInvest : 15;
  const week = {sound: minutes * 60 * 7, imagery: 0, breathe: 600 + always * 300, learn: ['a', 'b'], meditations: [7]};
  const sound = request.preferredSoundId > 0 ? request.preferredSoundId : 1;
  return {type, introductoryPlan: [week], recurringPlan: [week], soundScapes: [{sounds: [{id: sound, volume: 0.5}]}]};
}

http.createServer((request, response) => {
  let body = '';
  request.on('data', chunk => body += chunk);
  request.on('end', () => {
    if (request.method !== 'POST' || !request.url.startsWith('/api/v1/getplan')) {
      response.writeHead(404);
      response.end();
      return;
    }
    response.writeHead(200, {'Content-Type': 'application/json'});
    response.end(JSON.stringify(makePlan(JSON.parse(body || '{}'))));
  });
}).listen(port, 'localhost');
